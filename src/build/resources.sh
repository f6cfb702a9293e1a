#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes, and alone into
# target/aar-classes for src/build/excludes.py and errors.sh; Robolectric's
# test-only ones stay beside them), then makes R (for the app, the packages in $1 and each AAR's
# package) and the resource apk target/app.ap_ that Robolectric reads, with Debian's aapt.
# R_DIR and APK may point elsewhere (src/build/errors.sh makes its own).
set -e
extra="$1"
T=${2:-target}
R_DIR=${R_DIR:-$T/generated-sources/r}
APK=${APK:-$T/app.ap_}
mkdir -p "$R_DIR" $T/classes
res_args=()
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar)
  d=$T/aar/$n
  [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; }
  case $n in androidx.test.*) continue ;; esac
  if [ -f "$d/classes.jar" ] && [ ! -e "$d/.unpacked" ]; then
    unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]
    unzip -q -o "$d/classes.jar" -d $T/aar-classes -x 'META-INF/*' || [ $? -eq 11 ]   # for src/build/*
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res_args+=(-S "$d/res")
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J "$R_DIR" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$APK" --extra-packages "$extra"
# the app keeps its own Manifest class (the custom permission's name)
rm -f "$R_DIR"/com/talrolix/misp/asp/Manifest.java

// Stand-in for com.yanzhenjie.nohttp.FileBinary (the NoHttp library, not served here): a file sent
// as one part of a multipart request body.
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

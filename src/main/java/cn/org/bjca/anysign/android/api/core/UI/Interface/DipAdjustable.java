/*
 * Contract for views that convert their sizes to pixels and can be destroyed.
 */
package cn.org.bjca.anysign.android.api.core.UI.Interface;

public interface DipAdjustable {
    void adjustViewDip();

    void destroy();
}

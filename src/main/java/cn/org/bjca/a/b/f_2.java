package cn.org.bjca.a.b;

/**
 * Marker for keys and other parameters given to an engine's init.
 */
public interface f_2 {
}

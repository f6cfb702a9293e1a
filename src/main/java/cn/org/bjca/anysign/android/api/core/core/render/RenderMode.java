/*
 * An enum of the two stroke rendering modes; its constants carry no extra data.
 */
package cn.org.bjca.anysign.android.api.core.core.render;

/**
 * How strokes are rendered: anti-aliased round pen caps, or plain paint.
 */
public enum RenderMode {
	AAROUND, PAINT
}

/*
 * Serializable width and height in the unit named by Unit, which defaults to dp.
 */
package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;
import cn.org.bjca.anysign.android.api.config.ConfigManager;

public class ImageSize {
    @Expose
    public String Unit = "dp";

    @Expose
    public int Width;
    @Expose
    public int Height;
    
    public ImageSize(int width, int height)
    {
    	this.Width = width;
    	this.Height = height;
    }
    
    /**
     * Replaces both sizes with the given pixel values, converted by ConfigManager to dp or pt; for
     * any other unit the current values stay unchanged.
     */
    protected final void convertUnit(ConfigManager cMgr, int wPx, int hPx)
    {
    	if("dp".equals(Unit))
        {
            this.Width = cMgr.pixelToDp(wPx);
            this.Height = cMgr.pixelToDp(hPx);
        }
        else  if("pt".equals(Unit))
        {
            this.Width = cMgr.pixelToPt(wPx);
            this.Height = cMgr.pixelToPt(hPx);
        }
    }
}

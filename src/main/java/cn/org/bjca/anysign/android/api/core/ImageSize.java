package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.json.annotation.Exposed;
import cn.org.bjca.anysign.android.api.config.ConfigManager;

public class ImageSize {
    @Exposed
    public String Unit = "dp";

    @Exposed
    public int Width;
    @Exposed
    public int Height;
    
    public ImageSize(int width, int height)
    {
    	this.Width = width;
    	this.Height = height;
    }
    
    /**
     * Converts pixel sizes into the current Unit; any unit other than "dp" or "pt" leaves Width
     * and Height unchanged.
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

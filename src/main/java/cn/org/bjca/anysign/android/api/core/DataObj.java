package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.PDFCrdRule;
import cn.org.bjca.anysign.json.annotation.Exposed;

public class DataObj implements Cloneable {
    @Exposed
    protected int Cid;
    @Exposed
    public String Format;
    @Exposed
    public String Name;
    @Exposed
    protected int OwnerCid;
    @Exposed
    protected PDFCrdRule PDFCrdRule;
    @Exposed
    protected String PointHash;
    /**
     * Null until content is set.
     */
    @Exposed
    protected String Data = null;
    public boolean nessesary = true;
    public boolean encodeToDataGram = false;
    public boolean saveContentToRom = false;

    public String getData() {
        return this.Data;
    }
}

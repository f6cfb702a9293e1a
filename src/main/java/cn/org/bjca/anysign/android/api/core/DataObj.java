/*
 * A data entry for a signing package. The @Expose fields form its Gson form, and the three flags
 * at the end stay outside that form.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.PDFCrdRule;
import com.google.gson.annotations.Expose;

public class DataObj implements Cloneable {
    @Expose
    protected int Cid;
    @Expose
    public String Format;
    @Expose
    public String Name;
    @Expose
    protected int OwnerCid;
    @Expose
    protected PDFCrdRule PDFCrdRule;
    @Expose
    protected String PointHash;
    /**
     * Stays null until filled, so getData can return null.
     */
    @Expose
    protected String Data = null;
    public boolean nessesary = true;
    public boolean encodeToDataGram = false;
    public boolean saveContentToRom = false;

    public String getData() {
        return this.Data;
    }
}

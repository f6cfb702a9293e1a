/*
 * A process-wide, in-memory store for a signing session. It holds signature, data and cachet
 * lists, the serial number and transaction id, and a result listener.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;

import java.util.ArrayList;

public class AnySignMemcache
{
  private volatile static AnySignMemcache instance = null;
  private ArrayList<Signature> signatures = new ArrayList<>();
  private ArrayList<DataObj> dataObjs = new ArrayList<>();
  private String serialNumber;
  private OnSignatureResultListener resultListener;
  private ArrayList<CachetObj> cachetObjs;
  private String transactionId;

  /**
   * Double-checked lazy creation. The volatile field makes sure other threads see a fully built
   * instance once it is published.
   */
  public static AnySignMemcache getInstance()
  {
    if (instance == null)
      synchronized (AnySignMemcache.class)
      {
        if (instance == null)
          instance = new AnySignMemcache();
      }
    return instance;
  }

  protected final OnSignatureResultListener getResultListener()
  {
    return this.resultListener;
  }

  protected final void setResultListener(OnSignatureResultListener OnSignatureResultListener)
  {
    this.resultListener = OnSignatureResultListener;
  }

  protected final void setTransactionId(String transactionId)
  {
    this.transactionId = transactionId;
  }

  protected final String getTransactionId()
  {
    return this.transactionId;
  }

  protected final void setSerialNumber(String serialNumber)
  {
    this.serialNumber = serialNumber;
  }

  protected final String getSerialNumber()
  {
    return this.serialNumber;
  }

  public AnySignMemcache()
  {
    this.cachetObjs = new ArrayList<>();
  }

  /**
   * Empties the lists in place and drops both ids. The result listener is kept across clears.
   */
  public void clearAll()
  {
    this.signatures.clear();
    this.dataObjs.clear();
    this.cachetObjs.clear();
    this.transactionId = null;
    this.serialNumber = null;
  }

  /**
   * Returns the live list, so callers add to and remove from the cache directly.
   */
  protected final ArrayList<Signature> getSignatures()
  {
    return this.signatures;
  }

  protected final ArrayList<DataObj> getDataObjs()
  {
    return this.dataObjs;
  }

  protected final ArrayList<CachetObj> getCachetObjs()
  {
    return this.cachetObjs;
  }
}

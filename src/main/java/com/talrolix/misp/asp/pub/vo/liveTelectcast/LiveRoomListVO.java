/*
 * Mirrors the reply of a live-room list query as nested types: the top level holds errorInfo,
 * errorCode and data; data (TData) holds the rooms and a total; each room (TRooms) holds a uid and
 * an info block (TInfo) with title, cover, counts, group, type and room number. The nested classes
 * are static and Serializable, so each level can be built on its own and the whole tree serializes
 * with its parent.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间列表VO
 * <p/>
 */
public class LiveRoomListVO implements Serializable {
 private String errorInfo;
 private TData data;
 private Integer errorCode;
 public void setErrorInfo(String value) {
  this.errorInfo = value;
 }
 
 public String getErrorInfo() {
  return this.errorInfo;
 }
 public void setData(TData value) {
  this.data = value;
 }
 
 public TData getData() {
  return this.data;
 }
 public void setErrorCode(Integer value) {
  this.errorCode = value;
 }
 
 public Integer getErrorCode() {
  return this.errorCode;
 }
 
 /**
  * Static, so it can be created without a LiveRoomListVO instance, which reflection-based
  * deserializers rely on.
  */
 public static class TData implements Serializable{
  private List<TRooms> rooms;
  /**
   * Stored separately from rooms; nothing here ties it to rooms.size().
   */
  private Integer total;
  public void setRooms(List<TRooms> value) {
   this.rooms = value;
  }
  
  public List<TRooms> getRooms() {
   return this.rooms;
  }
  public void setTotal(Integer value) {
   this.total = value;
  }
  
  public Integer getTotal() {
   return this.total;
  }
  
  public static class TRooms implements Serializable{
   private TInfo info;
   private String uid;
   public void setInfo(TInfo value) {
    this.info = value;
   }
   
   public TInfo getInfo() {
    return this.info;
   }
   public void setUid(String value) {
    this.uid = value;
   }
   
   public String getUid() {
    return this.uid;
   }
   
   public static class TInfo implements Serializable{
    private String title;
    private String cover;
    private Integer thumbup;
    private String groupid;
    private String type;
    /**
     * Integer here but a String in LiveRecordVO.roomnum, as are thumbup and memsize, so moving
     * values between the two types needs conversion.
     */
    private Integer roomnum;
    private Integer memsize;
    
    public void setTitle(String value) {
     this.title = value;
    }
    
    public String getTitle() {
     return this.title;
    }
    public void setCover(String value) {
     this.cover = value;
    }
    
    public String getCover() {
     return this.cover;
    }
    public void setThumbup(Integer value) {
     this.thumbup = value;
    }
    
    public Integer getThumbup() {
     return this.thumbup;
    }
    public void setGroupid(String value) {
     this.groupid = value;
    }
    
    public String getGroupid() {
     return this.groupid;
    }
    public void setType(String value) {
     this.type = value;
    }
    
    public String getType() {
     return this.type;
    }
    public void setRoomnum(Integer value) {
     this.roomnum = value;
    }
    
    public Integer getRoomnum() {
     return this.roomnum;
    }
    public void setMemsize(Integer value) {
     this.memsize = value;
    }
    
    public Integer getMemsize() {
     return this.memsize;
    }
   }
  }
 }

@Override
public String toString() {
	// data is printed through TData's toString, which none of the nested classes override, so the
	// output shows its class name and hash rather than the rooms.
	return "LiveRoomListVO [errorInfo=" + errorInfo + ", data=" + data
			+ ", errorCode=" + errorCode + "]";
}
}

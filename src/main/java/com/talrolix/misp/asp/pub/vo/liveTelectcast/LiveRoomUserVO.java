/*
 * Reply listing a live room's users: an error code and error text at the top, and a data block
 * with the id list and a total. The nested classes are static, so a mapper can build each level
 * without an enclosing instance.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.util.List;

public class LiveRoomUserVO {

	private String errorInfo;
	public void setErrorInfo(String value) {
		this.errorInfo = value;
	}
	public String getErrorInfo() {
		return this.errorInfo;
	}

	private TData data;
	public void setData(TData value) {
		this.data = value;
	}
	public TData getData() {
		return this.data;
	}

	/**
	 * Boxed Integer, so it is null when absent rather than 0, and unboxing it unchecked throws
	 * NullPointerException.
	 */
	private Integer errorCode;
	public void setErrorCode(Integer value) {
		this.errorCode = value;
	}
	public Integer getErrorCode() {
		return this.errorCode;
	}

	public static class TData {

		private List<TIdlist> idlist;
		public void setIdlist(List<TIdlist> value) {
			this.idlist = value;
		}
		public List<TIdlist> getIdlist() {
			return this.idlist;
		}

		/**
		 * The total is stored apart from idlist and never derived from its size here, so one page
		 * of 10 ids can sit beside a total of 50.
		 */
		private Integer total;
		public void setTotal(Integer value) {
			this.total = value;
		}
		public Integer getTotal() {
			return this.total;
		}

		public static class TIdlist {

			private String id;
			public void setId(String value) {
				this.id = value;
			}
			public String getId() {
				return this.id;
			}

			/**
			 * Role is a raw integer code; this class gives it no meaning.
			 */
			private Integer role;
			public void setRole(Integer value) {
				this.role = value;
			}
			public Integer getRole() {
				return this.role;
			}


		}

	}


}

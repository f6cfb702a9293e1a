package com.talrolix.misp.asp.pub.cst;

/**
 * 学员状态
 */
public class TraineeState {

	/**学员是否结业  0是 1否*/
	public static final String FINISH_YES = "0";
	/**
	 * Reversed from the usual flag pattern: "0" means yes and "1" means no.
	 */
	public static final String FINISH_NOT = "1";

	/**学员是否逾期个全班  0是 1否*/
	public static final String HAVE_OVERDUE_GQB = "0";
	/**
	 * Here too "0" means overdue and "1" means not overdue.
	 */
	public static final String NOT_OVERDUE_GQB = "1";

}

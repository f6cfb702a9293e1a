/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

/**
 * Part of the stand-in backend (see StubServer): the student's codes (registration, password, check-in, deposit, info changes, joining).
 */
public class StudentAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
	}
}

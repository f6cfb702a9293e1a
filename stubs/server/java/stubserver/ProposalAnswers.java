/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

/**
 * Part of the stand-in backend (see StubServer): the proposal codes (掌上投保, 投保管理).
 */
public class ProposalAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
	}
}

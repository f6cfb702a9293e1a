/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

/**
 * Part of the stand-in backend (see StubServer): the signing codes answered anew beside those of
 * Records' signatures (7039, 7040, 7128, 7131): 6094 (重新签署) clears a proposal's signatures when
 * the premium's charge (6090, returnType 4) finds one kept from before today.
 */
public class SignAnswers {

	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";

	/** This part's rows of the service table (see Services.table): codes answered anew. */
	static void table(Services services) {
		services.on("6094", MAP, services.records::resign);                                           // InsureAgentSignActivity PalmInsureUtil
	}
}

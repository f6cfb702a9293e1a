/*
 * STAND-IN: a plain stand-in for the handwriting-recognition engine that the signature kit's pad asks
 * for each character written (DistinguishManager.recognize posts it to dev_host_other4 +
 * /HWR/RecvServlet). It recognises no strokes: it answers, in the engine's reply form, with the texts
 * that a signer is asked to write here, as the stand-in itself handed them out.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in backend (see StubServer): the recognition service of the signature pad. A
 * request is the pad's HWRRoot as JSON (hwrInfo: text, strokes); the reply is the pad's HWRResult:
 * errCode "0" and the candidates as decimal character codes, "0" ending each one, or errCode 10001
 * (parameter error) when no stroke was written. The candidates, whatever was written: the request's
 * hwrInfo.text where it is not empty, and the names of the signers and the texts to copy out that
 * the stand-in hands out (its users, the after-sale book's holders and insured, and its records of
 * proposals and their signatures and authorizers, customers, claims and students), each whole and each
 * character.
 */
public class Handwriting {

	static final String PATH = "/HWR/RecvServlet";

	/** The fields of the records that hold a person's name, or a text to copy out before signing. */
	private static final List<String> TEXT_FIELDS = Arrays.asList("realName", "insureName", "insuredName", "holderName",
			"beneName", "applyName", "applySurname", "stuName", "studentName", "agentName", "agentRealName", "preAgentName",
			"customerName", "needCopyCharacter");

	private static final String[] COLLECTIONS = { Records.PROPOSALS, Records.SIGNATURES, Records.CUSTOMERS, Records.CLAIMS,
			RecruitAnswers.RECRUITS };

	/** One request of the pad, answered. */
	static byte[] answer(StubServer server, byte[] body) throws Exception {
		Map<String, Object> info;
		try {
			info = Records.mapOf(Json.map(new String(body, StandardCharsets.UTF_8)).get("hwrInfo"));
		} catch (IllegalArgumentException notJson) {
			info = Json.of();
		}
		boolean written = false;
		for (Object stroke : Records.listOf(info.get("strokes"))) {
			written |= stroke != null && !String.valueOf(stroke).trim().isEmpty();
		}
		if (!written) {
			return reply("10001", new ArrayList<String>());
		}
		Set<String> candidates = new LinkedHashSet<String>();
		Object text = info.get("text");
		if (text != null && !String.valueOf(text).trim().isEmpty()) {
			candidates.add(String.valueOf(text).trim());
		}
		candidates.addAll(texts(server));
		for (String whole : new ArrayList<String>(candidates)) {
			for (char c : whole.toCharArray()) {
				candidates.add(String.valueOf(c));
			}
		}
		List<String> result = new ArrayList<String>();
		for (String candidate : candidates) {
			for (char c : candidate.toCharArray()) {
				result.add(String.valueOf((int) c));
			}
			result.add("0");
		}
		return reply("0", result);
	}

	private static byte[] reply(String errCode, List<String> result) {
		return Json.json(Json.of("errCode", errCode, "result", result)).getBytes(StandardCharsets.UTF_8);
	}

	/** The names and texts to copy out that the stand-in hands out now. */
	static Set<String> texts(StubServer server) throws Exception {
		Set<String> texts = new LinkedHashSet<String>();
		for (String line : Files.readAllLines(new File(StubServer.dir(), "users.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
			Users.User user = f.length > 4 ? server.users.byName(f[0], f[1]) : null;
			if (user == null) {
				continue;
			}
			texts.add(user.realName);
			if (Users.AGENT.equals(user.identity)) {
				Services.Call call = new Services.Call("", null, Json.of());
				call.user = user;
				collect(AfterSaleAnswers.policies(call), texts);
			}
		}
		for (String collection : COLLECTIONS) {
			collect(server.store.find(collection, Collections.<String, Object>emptyMap()), texts);
		}
		return texts;
	}

	/** The values of the text fields in a record, its nested records and lists. */
	private static void collect(Object value, Set<String> texts) {
		if (value instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				// the authorizer kept by 7115 holds its name as name
				Object text = ProposalAnswers.AUTHORIZER.equals(e.getKey()) ? Records.mapOf(e.getValue()).get("name")
						: TEXT_FIELDS.contains(e.getKey()) ? e.getValue() : null;
				if (text instanceof String && !((String) text).trim().isEmpty()) {
					texts.add(((String) text).trim());
				} else {
					collect(e.getValue(), texts);
				}
			}
		} else if (value instanceof List) {
			for (Object item : (List<?>) value) {
				collect(item, texts);
			}
		}
	}
}

/*
 * Maps JSON to and from the server's VOs through JacksonUtil, under a plain Application. Replies
 * are parsed into AgentLoginResponseVO and MyCustomerResponseVO and their nested objects are read
 * back. A login request is serialised and its JSON is searched for its own fields.
 */
package com.talrolix.misp.asp.pub.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.misp.asp.pub.vo.agent.AgentLoginRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentLoginResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The server's JSON replies build the reply VOs, and the request VOs go out with their own and the common fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerReplyMappingTest {

	@Test
	public void loginReplyCarriesTheAgent() {
		// unknownField has no property in AgentVO, yet the parse must succeed, so unknown keys
		// have to be ignored.
		String json = "{\"code\":\"200\",\"showModule\":\"2\",\"whetherInsurance\":\"1\",\"agentVO\":{"
				+ "\"agentId\":10086,\"agentCode\":\"A0001\",\"agentRealName\":\"张三\",\"certiType\":1,"
				+ "\"certiCode\":\"110101198506150011\",\"birthday\":\"1985-06-15\",\"userToken\":\"tk\","
				+ "\"shareToken\":\"st\",\"agentCate\":\"1\",\"unknownField\":\"x\"}}";
		AgentLoginResponseVO reply = JacksonUtil.toObject(json, AgentLoginResponseVO.class);
		assertEquals("200", reply.getCode());
		assertEquals("2", reply.getShowModule());
		AgentVO agent = reply.getAgentVO();
		assertEquals(10086L, agent.getAgentId());
		// certiType arrives as a JSON number and is held as a long.
		assertEquals(1L, agent.getCertiType());
		assertEquals("张三", agent.getAgentRealName());
		// Only the year is asserted, read in UTC, so the hour at which the parsed Date falls does
		// not change the result.
		Calendar birthday = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		birthday.setTime(agent.getBirthday());
		assertEquals(1985, birthday.get(Calendar.YEAR));
	}

	@Test
	public void pagedCustomerReplyKeepsPageAndRows() {
		String json = "{\"code\":\"200\",\"pageNo\":2,\"totalCount\":31,\"customerList\":["
				+ "{\"customerId\":7,\"realName\":\"李四\",\"gender\":\"F\",\"labelCodeList\":[\"A01\",\"B02\"]}]}";
		MyCustomerResponseVO reply = JacksonUtil.toObject(json, MyCustomerResponseVO.class);
		// pageNo is held as an Integer and totalCount as an int, hence the boxed and the plain
		// expectation.
		assertEquals(Integer.valueOf(2), reply.getPageNo());
		assertEquals(31, reply.getTotalCount());
		// Each row of customerList keeps its nested labelCodeList in order.
		assertEquals(7L, reply.getCustomerList().get(0).getCustomerId());
		assertEquals("B02", reply.getCustomerList().get(0).getLabelCodeList().get(1));
	}

	@Test
	public void loginRequestSendsItsFieldsWithTheCommonOnes() {
		AgentLoginRequestVO request = new AgentLoginRequestVO();
		request.setUserName("A0001");
		request.setPassword("secret");
		request.setDeviceKey("device-1");
		// The output is matched by substring because the field order and the common fields around
		// these fields are not asserted.
		String json = JacksonUtil.toJson(request);
		assertTrue(json, json.contains("\"userName\":\"A0001\""));
		assertTrue(json, json.contains("\"password\":\"secret\""));
		assertTrue(json, json.contains("\"deviceKey\":\"device-1\""));
	}
}

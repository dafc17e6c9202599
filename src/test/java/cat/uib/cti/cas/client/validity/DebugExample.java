package cat.uib.cti.cas.client.validity;

import java.util.HashMap;
import java.util.Map;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.AssertionImpl;
import org.slf4j.LoggerFactory;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * What a CAS-protected application does once a ticket is validated; spring-test's mock request
 * stands in for the one a servlet container hands in.
 */
public class DebugExample {
	public static void main(String[] args) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("mail", "anna@uib.cat");
		attributes.put("role", "staff");
		Assertion assertion = new AssertionImpl(new AttributePrincipalImpl("anna"), attributes);
		Debug.debugAssertion(assertion, LoggerFactory.getLogger(DebugExample.class));

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page");
		request.setQueryString("ticket=ST-1");
		request.addParameter("ticket", "ST-1");
		request.getSession().setAttribute("_const_cas_assertion_", assertion);
		Debug.showRequest(request);
	}
}

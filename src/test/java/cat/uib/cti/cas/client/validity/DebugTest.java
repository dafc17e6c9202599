/*
 * Checks the two diagnostics in Debug. debugAssertion must write the principal, the validity dates
 * and each attribute through a mocked SLF4J logger, checked with Mockito verify. showRequest
 * prints to standard output, which dump captures by swapping System.out. The request tests use
 * spring-test mocks to cover parameters, session attributes, a missing session and a non-HTTP
 * request.
 */
package cat.uib.cti.cas.client.validity;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.Test;
import org.slf4j.Logger;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class DebugTest {
	@Test
	public void debugAssertionLogsPrincipalDatesAndAttributes() {
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		attributes.put("mail", "anna@uib.cat");
		attributes.put("role", "staff");
		Logger logger = mock(Logger.class);
		Debug.debugAssertion(new AssertionImpl(new AttributePrincipalImpl("anna"), attributes), logger);
		verify(logger).debug("Principal: anna");
		verify(logger).debug("ValidUntilDate: null");
		verify(logger).debug("mail: anna@uib.cat");
		verify(logger).debug("role: staff");

		// A partial assertion has no principal and no dates.
		logger = mock(Logger.class);
		// A bare Mockito mock returns null from every object getter, so the principal and both
		// dates come back null.
		Debug.debugAssertion(mock(Assertion.class), logger);
		verify(logger).debug("Principal: null");
		verify(logger).debug("ValidFromDate: null");
		verify(logger).debug("ValidUntilDate: null");

		logger = mock(Logger.class);
		Debug.debugAssertion(null, logger);
		verify(logger).debug("Assertion is null");
	}

	private static String dump(ServletRequest request) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush pushes each println into the byte buffer before it is read back as a string.
		System.setOut(new PrintStream(bytes, true));
		try {
			Debug.showRequest(request);
		} finally {
			// The finally block restores the real stream even when showRequest throws, so later
			// output is not swallowed.
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void showRequestDumpsRequestAndSession() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page");
		request.setQueryString("ticket=ST-1&lang=ca");
		request.setRemoteUser("anna");
		request.addParameter("ticket", "ST-1");
		request.addParameter("lang", "ca");
		// The second argument sets the session id to S1, which the expected "Session: S1" line
		// relies on.
		MockHttpSession session = new MockHttpSession(null, "S1");
		session.setAttribute("user", "anna");
		// This toString throws, so the assertion below expects the fallback text rather than an
		// exception escaping showRequest.
		session.setAttribute("broken", new Object() {
			@Override
			public String toString() {
				throw new IllegalStateException();
			}
		});
		request.setSession(session);
		String out = dump(request);
		assertTrue(out.contains("getRequestURL: http://localhost/app/page"));
		assertTrue(out.contains("Parameter name: ticket, value: ST-1"));
		assertTrue(out.contains("Parameter name: lang, value: ca"));
		assertTrue(out.contains("Session: S1"));
		assertTrue(out.contains("Attribute name: user, value: anna"));
		assertTrue(out.contains("Attribute name: broken, value: ? (no imprimible!)"));
	}

	@Test
	public void showRequestCreatesNoSession() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page");
		assertTrue(dump(request).contains("Session: null"));
		// getSession(false) returns null when no session exists, confirming showRequest did not
		// create one.
		assertNull(request.getSession(false));
	}

	@Test(expected = ClassCastException.class)
	public void showRequestRejectsNonHttpRequest() {
		// A plain ServletRequest mock is not an HttpServletRequest, and the test expects
		// showRequest to fail on it with ClassCastException.
		Debug.showRequest(mock(ServletRequest.class));
	}
}

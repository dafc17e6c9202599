/*
 * Writes CAS assertion details to a supplied SLF4J logger at debug level, and prints an HTTP
 * request's URL, client, principal, parameters and any existing session's attributes to standard
 * output. The ServletRequest overload casts and delegates to the HttpServletRequest version. All
 * methods are static and share no state.
 */
package cat.uib.cti.cas.client.validity;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jasig.cas.client.validation.Assertion;
import org.slf4j.Logger;

public class Debug {
	public static void debugAssertion(Assertion assertion, Logger logger) {
		if (assertion != null) {
			// A missing principal or date is logged as the text null instead of being
			// dereferenced.
			logger.debug("Principal: " + (assertion.getPrincipal() == null ? null : assertion.getPrincipal().getName()));
			logger.debug("ValidFromDate: " + (assertion.getValidFromDate() == null ? null : assertion.getValidFromDate().toString()));
			logger.debug("ValidUntilDate: " + (assertion.getValidUntilDate() == null ? null : assertion.getValidUntilDate().toString()));
			logger.debug("Attributes: ");
			Map<String, Object> attributes = assertion.getAttributes();
			Iterator<String> keys = attributes.keySet().iterator();
			while (keys.hasNext()) {
				String attribute = keys.next();
				// Each key from the attribute map's key set is looked up again to get its value,
				// and the value is printed through toString.
				logger.debug(attribute + ": " + attributes.get(attribute).toString());
			}	
		} else {
			logger.debug("Assertion is null");
		}
	}

	public static void showRequest(ServletRequest servletRequest) {
		// Requires an HTTP request, because the cast throws ClassCastException for any other
		// request type.
		showRequest((HttpServletRequest)servletRequest);
	}

	public static void showRequest(HttpServletRequest request) {
		// Passing false means debugging never creates a session as a side effect; null here means
		// no session exists yet.
		HttpSession session = request.getSession(false);
		Enumeration<String> enParams;
		
		System.out.println("******** Debug.showRequest: ");
		System.out.println("getRequestURL: " + request.getRequestURL());
		System.out.println("getRequestURI: " + request.getRequestURI());
		System.out.println("getQueryString: " + request.getQueryString());
		System.out.println("Remote Address: " + request.getRemoteAddr());
		System.out.println("Remote Host Name: " + request.getRemoteHost());
		System.out.println("Remote User Name: " + request.getRemoteUser());
		System.out.println("getUserPrincipal: " + (request.getUserPrincipal() == null ? null : request.getUserPrincipal().getName()));
		enParams = request.getParameterNames();
		System.out.println("Request parameters?");
		while (enParams.hasMoreElements()) {
			String paramName = enParams.nextElement();
			// getParameter returns only the first value of a multi-valued parameter.
			System.out.println("Parameter name: " + paramName + ", value: " + request.getParameter(paramName));
		}
		
		if (session != null) {
			Enumeration<String> enAttributes;
			System.out.println("Session: " + session.getId());
			System.out.println("Session attributes?");
			enAttributes = session.getAttributeNames();
			while (enAttributes.hasMoreElements()) {
				String attributeName = enAttributes.nextElement();
				// If an attribute value is null or its toString throws, the catch prints a
				// placeholder so the loop can go on to the remaining attributes.
				try {
					System.out.println("Attribute name: " + attributeName + ", value: " + session.getAttribute(attributeName).toString());
				} catch (Exception e) {
					System.out.println("Attribute name: " + attributeName + ", value: ? (no imprimible!)");
				}
			}
		} else {
			System.out.println("Session: " + null);
		}
		System.out.println("******************************");
	}
}

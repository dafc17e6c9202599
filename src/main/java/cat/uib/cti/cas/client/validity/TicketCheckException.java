package cat.uib.cti.cas.client.validity;

/**
 * Exception lançada en el cas de que hi hagi algun problema comprovant la
 * validesa del ticket
 * 
 */
public class TicketCheckException extends Exception {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = -8036248720402711806L;

	public TicketCheckException(String message) {
		super(message);
	}

	public TicketCheckException(String message, Throwable cause) {
		super(message, cause);
	}

	public TicketCheckException(Throwable cause) {
		super(cause);
	}
}

package view;

/**
 * Pannello di un quadro nella sua scheda; se il quadro e' ripetibile contiene il
 * {@link PannelloNavigatore} delle sue istanze.
 */
public class PannelloBase extends PannelloPerTabbed {
	private PannelloNavigatore pannelloNavigatore;

	/** @return il navigatore del quadro ripetibile, null se il quadro non si ripete */
	public PannelloNavigatore getPannelloNavigatore() {
		return pannelloNavigatore;
	}

	public void setPannelloNavigatore(PannelloNavigatore pannelloNavigatore) {
		this.pannelloNavigatore = pannelloNavigatore;
	}
}

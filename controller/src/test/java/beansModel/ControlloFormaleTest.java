/*
 * Checks formal validation of numeric models through a helper that sets a value and returns the
 * ControlloFormaleException message, or null when controlla passes.
 */
package beansModel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ControlloFormaleTest {

	private static String errore(GericoModel m, String valore) {
		m.setValue(valore);
		try {
			m.controlla();
			return null;
		} catch (ControlloFormaleException e) {
			return e.getMessage();
		}
	}

	@Test
	void numeroNonValidoNominaIlCampo() {
		ValutaNumericModel m = new ValutaNumericModel("F00101");
		assertNull(errore(m, "1234.5"));
		assertNull(errore(m, ""));
		// A comma decimal fails, and the message names the field code; an empty value passes.
		assertTrue(errore(m, "12,5").contains("F00101"));
		assertNotNull(errore(new DefaultNumericModel("A00101"), "abc"));
	}

	@Test
	void intervalloEToggle() {
		// In the range 0 to 2, the bound 2 passes, while 3 and the non-integer 1.5 fail; a toggle
		// accepts 1 but not 2.
		RangeNumericModel flag = new RangeNumericModel("KN003M", 0, 2);
		assertNull(errore(flag, "2"));
		assertTrue(errore(flag, "3").contains("KN003M"));
		assertNotNull(errore(flag, "1.5"));
		assertNotNull(errore(new ToggleButtonModel("KFCONG"), "2"));
		assertNull(errore(new ToggleButtonModel("KFCONG"), "1"));
	}
}

/*
 * Checks that a GericoTextField bound to a model syncs in both directions, shows errors in red and
 * black, and stops syncing once its listeners are removed.
 */
package beansView;

import static org.junit.jupiter.api.Assertions.*;

import beansModel.ValutaNumericModel;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class GericoTextFieldTest {

	@Test
	void campoEModelloSiAggiornanoNeiDueSensi() throws Exception {
		ValutaNumericModel m = new ValutaNumericModel("F00101");
		m.setValue("100");
		GericoTextField campo = new GericoTextField();
		campo.setGericoModel(m);
		assertEquals("100", campo.getText());

		// Inserting "5" at offset 3 after "100" gives "1005" in the model.
		campo.getDocument().insertString(3, "5", null);
		assertEquals("1005", m.getValue());
		m.setValue("7.5");
		assertEquals("7.5", campo.getText());

		campo.showErrors();
		assertEquals(Color.red, campo.getForeground());
		campo.hideErrors();
		assertEquals(Color.black, campo.getForeground());

		// From here on, field and model diverge, and each keeps its own last value.
		campo.removeAllListeners();
		campo.setText("9");
		assertEquals("7.5", m.getValue());
		m.setValue("8");
		assertEquals("9", campo.getText());
	}
}

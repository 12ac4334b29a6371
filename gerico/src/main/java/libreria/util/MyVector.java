package libreria.util;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Vector che restituisce i suoi elementi in un array del tipo richiesto.
 */
public class MyVector extends Vector<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Array di componenti del tipo dato con gli elementi nell'ordine del vettore, es.
	 * (String[]) v.toArray(String.class). Un elemento di altro tipo da' ArrayStoreException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T[] toArray(Class<T> tipo) {
		return toArray((T[]) Array.newInstance(tipo, size()));
	}
}

/*
 * Holds one reminder's name, kind code and time string as public fields with plain getters and
 * setters, read directly by ReminderCustomAdapter.
 */
package listviewadapter;

public class ReminderPOJO {
	public String NM;
	public String CM;
	public String TIME;
	public String getNM() {
		return NM;
	}
	public void setNM(String nM) {
		NM = nM;
	}
	public String getCM() {
		return CM;
	}
	public void setCM(String cM) {
		CM = cM;
	}
	public String getTIME() {
		return TIME;
	}
	public void setTIME(String tIME) {
		TIME = tIME;
	}

}

/*
 * Holds contact fields and renders them as a vCard text block, one CRLF-terminated property per
 * line, between BEGIN and END markers.
 */
package app.sms;

class VCard {

	private String name;
	private String fullName;
	private String version = "2.1";
	private String phone;
	private String email;
	
	public VCard() {
		
	}

	/**
	 * Resets the contact fields to null but keeps version, so the same object can render another
	 * card.
	 */
	public void clear() {
		email = null;
		phone = null;
		fullName = null;
		name = null;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BEGIN:VCARD");
		builder.append("\r\n");
		builder.append("VERSION"); 
		builder.append(":");
		builder.append(version);
		builder.append("\r\n");
		builder.append("N");
		builder.append(":");
    	// The N line is always written, and is left empty after the colon when name is null.
    	if (name!=null) builder.append(name);
		builder.append("\r\n");
		if (version.equals("3.0")) {
			builder.append("FN");
			builder.append(":");
			if (this.name != null)
			builder.append(fullName);
			builder.append("\r\n");
		}
		// TEL and EMAIL lines are written only when their fields are non-null.
		if (phone!=null) {
        	builder.append("TEL");
        	builder.append(":");
        	builder.append(phone);
    		builder.append("\r\n");			
		}
		if (email!=null) {
        	builder.append("EMAIL");
        	builder.append(":");
        	builder.append(email);
    		builder.append("\r\n");			
		}
		// Unlike every other line, the END line gets no trailing CRLF.
		builder.append("END:VCARD");
		return builder.toString();
	}
	
	
}

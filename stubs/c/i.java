// Stand-in: Okio's Buffer; the fragments in c/ only name the type.
package c;

public class i {}

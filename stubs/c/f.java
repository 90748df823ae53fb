// Stand-in: Okio's ByteString; the fragments in c/ only name the type.
package c;

public class f {}

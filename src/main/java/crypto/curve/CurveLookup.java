/*
 * Resolves a curve name to BouncyCastle curve parameters or to its object identifier by asking the
 * named-curve registries in a fixed order: X9.62, SEC, NIST, TeleTrusT, ANSSI, GOST and GM. The
 * first registry that returns a non-null result decides the answer. The two methods share no
 * state.
 */
package crypto.curve;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.anssi.ANSSINamedCurves;
import org.bouncycastle.asn1.cryptlib.CryptlibObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.nist.NISTNamedCurves;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.asn1.x9.X962NamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

public class CurveLookup {

    /**
     * Returns null when no registry knows the name, so callers must check for it. A name defined
     * in several registries resolves to the earliest one in the chain.
     */
    public static X9ECParameters findCurve(String name) {
        X9ECParameters spec = X962NamedCurves.getByName(name);
        if (spec == null) {
            spec = SECNamedCurves.getByName(name);
        }
        if (spec == null) {
            spec = NISTNamedCurves.getByName(name);
        }
        if (spec == null) {
            spec = TeleTrusTNamedCurves.getByName(name);
        }
        if (spec == null) {
            spec = ANSSINamedCurves.getByName(name);
        }
        if (spec == null) {
            // The GOST registry is queried through getByNameX9 so that its result has the same
            // X9ECParameters type as the others.
            spec = ECGOST3410NamedCurves.getByNameX9(name);
        }
        if (spec == null) {
            spec = GMNamedCurves.getByName(name);
        }
        return spec;
    }

    public static ASN1ObjectIdentifier findCurveParams(String name) {
        ASN1ObjectIdentifier params = X962NamedCurves.getOID(name);
        if (params == null) {
            params = SECNamedCurves.getOID(name);
        }
        if (params == null) {
            params = NISTNamedCurves.getOID(name);
        }
        if (params == null) {
            params = TeleTrusTNamedCurves.getOID(name);
        }
        if (params == null) {
            params = ANSSINamedCurves.getOID(name);
        }
        if (params == null) {
            params = ECGOST3410NamedCurves.getOID(name);
        }
        if (params == null) {
            params = GMNamedCurves.getOID(name);
        }
        // Only the exact string curve25519 gets the Cryptlib identifier, and only when no registry
        // above matched it.
        if (params == null && name.equals("curve25519")) {
            params = CryptlibObjectIdentifiers.curvey25519;
        }
        return params;
    }
}

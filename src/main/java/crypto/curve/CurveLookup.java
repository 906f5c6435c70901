package crypto.curve;

import params.CurveParams;
import sec.SecCurveSource;
import oid.OidCurveSource;
import tls.TlsCurveSource;
import iana.IanaCurveSource;
import provider.ProviderCurveSource;
import fallback.FallbackCurveSource;
import curve25519.Curve25519Source;

public class CurveLookup {

    /**
     * Sources are tried in a fixed order and the first non-null result wins. A name known to
     * several sources resolves from the earliest one. Null means no source matched.
     */
    public static CurveSpec findCurve(String name) {
        CurveSpec spec = BuiltinCurves.getSpecByName(name);
        if (spec == null) {
            spec = SecCurveSource.getSpecByName(name);
        }
        if (spec == null) {
            spec = OidCurveSource.getSpecByName(name);
        }
        if (spec == null) {
            spec = TlsCurveSource.getSpecByName(name);
        }
        if (spec == null) {
            spec = IanaCurveSource.getSpecByName(name);
        }
        if (spec == null) {
            spec = ProviderCurveSource.getSpecByName(name);
        }
        if (spec == null) {
            spec = FallbackCurveSource.getSpecByName(name);
        }
        return spec;
    }

    /**
     * Same order as findCurve, plus a final curve25519 step, so this can return params where
     * findCurve returns null.
     */
    public static CurveParams findCurveParams(String name) {
        CurveParams params = BuiltinCurves.getParamsByName(name);
        if (params == null) {
            params = SecCurveSource.getParamsByName(name);
        }
        if (params == null) {
            params = OidCurveSource.getParamsByName(name);
        }
        if (params == null) {
            params = TlsCurveSource.getParamsByName(name);
        }
        if (params == null) {
            params = IanaCurveSource.getParamsByName(name);
        }
        if (params == null) {
            params = ProviderCurveSource.getParamsByName(name);
        }
        if (params == null) {
            params = FallbackCurveSource.getParamsByName(name);
        }
        // Matches only the exact lowercase name, and only after every source returned null.
        if (params == null && name.equals("curve25519")) {
            params = Curve25519Source.CURVE_PARAMS;
        }
        return params;
    }
}

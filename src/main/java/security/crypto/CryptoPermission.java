/*
 * Permission identified by a set of names, seeded with the constructor's name. Equality and hash
 * code come from that set. implies is true for another CryptoPermission with the same name or
 * whose names all lie in this set, and false for any other Permission type.
 */
package security.crypto;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

public class CryptoPermission extends Permission {

    private final Set<String> names = new HashSet<String>();

    public CryptoPermission(final String name) {
        super(name);
        names.add(name);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof CryptoPermission && names.equals(((CryptoPermission) obj).names)) {
            return true;
        }
        return false;
    }

    @Override
    public String getActions() {
        // Actions are the set's string form, such as [name].
        return names.toString();
    }

    @Override
    public int hashCode() {
        return names.hashCode();
    }

    @Override
    public boolean implies(final Permission p) {
        if (p instanceof CryptoPermission) {
            if (getName().equals(((CryptoPermission) p).getName())) {
                return true;
            }
            if (names.containsAll(((CryptoPermission) p).names)) {
                return true;
            }
        }
        return false;
    }

}

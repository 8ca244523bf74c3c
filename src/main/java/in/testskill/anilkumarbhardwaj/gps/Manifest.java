/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package in.testskill.anilkumarbhardwaj.gps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "in.testskill.anilkumarbhardwaj.gps.permission.C2D_MESSAGE";
    }
}

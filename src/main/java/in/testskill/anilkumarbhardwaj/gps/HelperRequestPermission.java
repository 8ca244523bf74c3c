/*
 * Declares an empty class with no members.
 */
package in.testskill.anilkumarbhardwaj.gps;

public class HelperRequestPermission {
}

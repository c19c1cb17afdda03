package c2;

/**
 * Declares no members of its own and inherits everything from u_2.
 */
public class v_2 extends u_2 {
}

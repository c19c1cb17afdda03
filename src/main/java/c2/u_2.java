package c2;

/**
 * Declares no members of its own and inherits everything from z_2.
 */
public class u_2 extends z_2 {
}

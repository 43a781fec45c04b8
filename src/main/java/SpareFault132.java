/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault132 extends RuntimeException 
{

}

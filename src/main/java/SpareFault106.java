/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault106 extends RuntimeException 
{

}

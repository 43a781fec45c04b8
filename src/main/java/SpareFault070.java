/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault070 extends RuntimeException 
{

}

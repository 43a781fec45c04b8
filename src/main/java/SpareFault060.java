/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault060  extends RuntimeException 
{

}

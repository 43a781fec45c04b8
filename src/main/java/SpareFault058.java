/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault058  extends RuntimeException 
{

}

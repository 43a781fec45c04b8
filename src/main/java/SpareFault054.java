/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault054  extends RuntimeException 
{

}

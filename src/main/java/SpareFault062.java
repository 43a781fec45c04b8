/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault062  extends RuntimeException 
{

}

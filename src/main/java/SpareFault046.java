/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault046 extends RuntimeException 
{

}

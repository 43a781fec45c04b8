/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault110 extends RuntimeException 
{

}

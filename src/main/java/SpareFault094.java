/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault094 extends RuntimeException 
{

}

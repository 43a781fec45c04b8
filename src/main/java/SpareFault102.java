/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault102 extends RuntimeException 
{

}

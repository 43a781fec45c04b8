/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault048 extends RuntimeException 
{

}

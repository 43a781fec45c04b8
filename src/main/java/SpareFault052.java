/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault052 extends RuntimeException 
{

}

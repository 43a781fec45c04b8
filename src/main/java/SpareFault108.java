/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault108 extends RuntimeException 
{

}

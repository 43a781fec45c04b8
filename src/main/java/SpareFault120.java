/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault120 extends RuntimeException 
{

}

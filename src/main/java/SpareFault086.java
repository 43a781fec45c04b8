/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault086 extends RuntimeException 
{

}

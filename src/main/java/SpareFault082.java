/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault082 extends RuntimeException 
{

}

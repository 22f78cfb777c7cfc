#!/usr/bin/env bash
# Developer tool: compiles, and leaves out of the build (in build/sources/$1.txt) each file of the part's folders that does
# not compile, until the build compiles. A file left out this way still needs its mend; the README names it.
# Usage: build/compile-loop.sh PART [ROUNDS]
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
part=$1
for i in $(seq 1 "${2:-10}"); do
  python3 build/update-pom.py
  if ${MVN:-mvn} -B -o -q compile > target/compile-loop.log 2>&1; then echo "compiles after round $i"; exit 0; fi
  files=$(grep -oE "^\[ERROR\] $PWD/target/build-src/[^:]+\.(kt|java)" target/compile-loop.log | sed "s#.*/target/build-src/##" | sort -u)
  [ -z "$files" ] && { echo "errors that name no file:"; grep ERROR target/compile-loop.log | head -20; exit 1; }
  echo "round $i: leaving out $(echo "$files" | wc -l) files"
  echo "$files" | sed 's/^/- /' >> "build/sources/$part.txt"
done
exit 1
